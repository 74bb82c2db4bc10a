// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (package swipetoloadlayout, obfuscated as "a_2"),
// which no registry here serves: told when the user pulls up at the end of the list.
package swipetoloadlayout;

public interface a_2 {
    void d();
}
