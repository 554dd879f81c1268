/*
 * Builds an ordering by forwarding every call to one private OrderingRegistry, which the
 * constructor also passes to init, so the base item and this builder share that registry. The
 * chained methods return this, and the interface methods setOrdering, addFirst and addLast
 * delegate to them: addFirst adds a descending entry and addLast an ascending one.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ChainedOrderingBuilder extends BaseOrderingItem implements OrderingBuilder {
    private OrderingRegistry builder = new OrderingRegistry();

    public ChainedOrderingBuilder(SceneTransition object) {
        init(object, builder);
    }

    @Override
    public int getOrdering() {
        return builder.getOrdering();
    }

    public ChainedOrderingBuilder orderByValue(int n) {
        builder.setOrdering(n);
        return this;
    }

    public ChainedOrderingBuilder thenByAscending(OrderingItem docker) {
        // The cast requires the argument to be a BaseOrderingItem, because only its wrappedItem is
        // stored; any other OrderingItem throws ClassCastException here.
        builder.addAscending(((BaseOrderingItem) docker).wrappedItem);
        return this;
    }

    public ChainedOrderingBuilder thenByDescending(OrderingItem docker) {
        builder.addDescending(((BaseOrderingItem) docker).wrappedItem);
        return this;
    }

    @Override
    public OrderingBuilder setOrdering(int ord) {
        return orderByValue(ord);
    }

    @Override
    public OrderingBuilder addFirst(OrderingItem item) {
        return this.thenByDescending(item);
    }

    @Override
    public OrderingBuilder addLast(OrderingItem item) {
        return this.thenByAscending(item);
    }
}
