// Stand-in for the RecyclerView item animator library's animation.recycler.item.animators.ListItemAnimator,
// which no registry here serves: the support library's DefaultItemAnimator (fades and moves items).
package animation.recycler.item.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class ListItemAnimator extends DefaultItemAnimator {
}
