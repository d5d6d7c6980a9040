/*
 * Spatial index over points in a rectangle: items live in leaf nodes, and a leaf holding more than
 * 50 items splits into four quadrant children and pushes its items down to them. insert routes
 * each item by comparing its coordinates with the node's midpoints, while query prunes nodes whose
 * bounds do not overlap the search rectangle and collects matching items from the leaves.
 */
package quadtree;

import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class QuadTree<T extends QuadTree.Item> {

    public interface Item {
        public Point getPoint();
    }

    /**
     * Supplies the midpoints used both for routing in insert and for the split lines of the
     * children.
     */
    public final Bounds bounds;
    public final int depth;
    /**
     * Null while the node is a leaf; once set, items is null and all items live in descendants.
     */
    public List<QuadTree<T>> children;
    /**
     * LinkedHashSet keeps insertion order and stores an item equal to one already present only
     * once, so a duplicate does not count toward the split limit.
     */
    public Set<T> items;

    public QuadTree(double minX, double maxX, double minY, double maxY) {
        this(minX, maxX, minY, maxY, 0);
    }

    /**
     * items is not allocated until the first insert reaches this leaf.
     */
    public QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this.children = null;
        this.bounds = new Bounds(minX, maxX, minY, maxY);
        this.depth = depth;
    }

    /**
     * x and y route the item only on this call; when a leaf splits, its items are rerouted by
     * their own getPoint values. Coordinates are not checked against bounds. Example: a root
     * spanning 0..100 on both axes has midpoints 50, so (50, 20) has y below 50 and x at least 50
     * and goes to child 1.
     */
    public final void insert(double x, double y, T item) {
        if (this.children != null) {
            List<QuadTree<T>> childList = this.children;
            // pick the quadrant around the midpoint
            int index = 0;
            // A point exactly on a dividing value goes to the higher index. For example, x equal
            // to midX gives index 1 or 3.
            if (y < this.bounds.midY) {
                if (x >= this.bounds.midX) {
                    index = 1;
                }
            } else {
                index = x < this.bounds.midX ? 2 : 3;
            }

            childList.get(index).insert(x, y, item);
        } else {
            if (this.items == null) {
                this.items = new LinkedHashSet<>();
            }

            this.items.add(item);
            // The split happens on the 51st distinct item; at depth 40 leaves stop splitting and
            // grow without limit.
            if (this.items.size() > 50 && this.depth < 40) {
                this.children = new ArrayList<>(4);
                // The order of the children must match the index chosen above: 0 and 1 are below
                // midY, and 2 and 3 are at or above it.
                this.children.add(new QuadTree<T>(this.bounds.minX, this.bounds.midX, this.bounds.minY, this.bounds.midY, this.depth + 1));
                this.children.add(new QuadTree<T>(this.bounds.midX, this.bounds.maxX, this.bounds.minY, this.bounds.midY, this.depth + 1));
                this.children.add(new QuadTree<T>(this.bounds.minX, this.bounds.midX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
                this.children.add(new QuadTree<T>(this.bounds.midX, this.bounds.maxX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
                Set<T> oldItems = this.items;
                // items is cleared before reinsertion so the recursive insert calls see children
                // set and route down instead of adding back here.
                this.items = null;
                Iterator<T> itemIterator = oldItems.iterator();

                while (itemIterator.hasNext()) {
                    T point = itemIterator.next();
                    this.insert(point.getPoint().x, point.getPoint().y, point);
                }
            }

        }
    }

    public final void query(Bounds bounds, Collection<T> results) {
        // skip nodes that do not intersect the query bounds
        if (bounds.minX < this.bounds.maxX && this.bounds.minX < bounds.maxX && bounds.minY < this.bounds.maxY && this.bounds.minY < bounds.maxY) {
            if (this.children != null) {
                Iterator<QuadTree<T>> childIterator = this.children.iterator();

                while (childIterator.hasNext()) {
                    QuadTree<T> child = childIterator.next();
                    child.query(bounds, results);
                }
            } else if (this.items != null) {
                Iterator<T> itemIterator;
                // this node lies entirely inside the query bounds
                if (this.bounds.minX >= bounds.minX && this.bounds.maxX <= bounds.maxX && this.bounds.minY >= bounds.minY && this.bounds.maxY <= bounds.maxY) {
                    // Whole-node containment adds every item without testing each point.
                    results.addAll(this.items);
                } else {
                    itemIterator = this.items.iterator();

                    while (itemIterator.hasNext()) {
                        T item = itemIterator.next();
                        Point p = item.getPoint();
                        if (bounds.contains(p.x, p.y)) {
                            results.add(item);
                        }
                    }
                }
            }

        }
    }
}
