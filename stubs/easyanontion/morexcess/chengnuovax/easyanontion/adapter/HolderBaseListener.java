// Stand-in for the easyanontion library (morexcess.chengnuovax.easyanontion): HolderBaseListener,
// the marker interface for listeners handed to a BaseHolder through SimpleBaseAdapter.
package morexcess.chengnuovax.easyanontion.adapter;

public interface HolderBaseListener {
}
