package com.solvanor.pdn.ui.adapter.item_decorator;

/**
 * Gives the span count, index and size of grid items, in the manner of GridLayoutManager.SpanSizeLookup.<br>
 * <br>
 * Used for grid spacing computation.
 */
public interface SpanLookup {

        /**
         * Total spans per row. As with GridLayoutManager, span index plus span size never exceeds
         * this.
         */
        int getSpanCount();

        int getSpanIndex(int position);

        int getSpanSize(int position);

}
