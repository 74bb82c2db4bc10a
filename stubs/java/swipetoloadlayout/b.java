// Stand-in for SwipeToLoadLayout's OnRefreshListener (package swipetoloadlayout, obfuscated as "b"),
// which no registry here serves: told when the user pulls down at the top of the list.
package swipetoloadlayout;

public interface b {
    void c();
}
