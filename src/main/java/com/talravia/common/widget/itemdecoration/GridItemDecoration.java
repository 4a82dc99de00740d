/*
 * Spaces and draws divider bars for RecyclerViews laid out with a GridLayoutManager or
 * StaggeredGridLayoutManager, configured through the nested Builder. getItemOffsets splits the
 * vertical divider width across the columns so each cell loses the same share. It also drops the
 * bottom gap on the last row unless noBottomSpace is set, then applies the optional edge and grid
 * spacing. onDraw paints a horizontal bar under, and a vertical bar to the right of, each attached
 * child. With skipFirst, adapter position 0 is treated as a header: it gets no offsets or bars,
 * and the remaining items are counted from zero.
 */
package com.talravia.common.widget.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

class GridItemDecoration extends RecyclerView.ItemDecoration {

    Builder builder;
    Paint horizontalPaint;
    Paint verticalPaint;

    public GridItemDecoration(Builder builder) {
        init(builder);
    }

    void init(Builder builder) {
        this.builder = builder;
        verticalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalPaint.setStyle(Paint.Style.FILL);
        verticalPaint.setColor(builder.verticalColor);

        horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalPaint.setStyle(Paint.Style.FILL);
        horizontalPaint.setColor(builder.horizontalColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getSpanCount2 gives a column count only for grid and staggered layout managers.
        final int spanCount = getSpanCount2(parent);
        // Counts adapter items rather than attached views, so the last row is judged across the
        // whole data set.
        int childCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childPosition = params.getViewLayoutPosition();
        // Shifts positions so the header becomes -1 and the first real item lands in column 0.
        if (builder.skipFirst) {
            childPosition--;
        }
        if (childPosition < 0) {
            return;
        }
        int column = childPosition % spanCount;
        // Each cell gives up verticalWidth/spanCount in total. With a width of 30 in 3 columns,
        // the left/right insets are 0/20, 10/10 and 20/0, so every cell shrinks by 20 and each gap
        // between neighbours totals 30. Multiplying before dividing limits rounding.
        outRect.set(
                builder.verticalWidth * column / spanCount,
                0,
                builder.verticalWidth - (column + 1) * builder.verticalWidth / spanCount,
                isLastRow(parent, childPosition, spanCount, childCount) && !builder.noBottomSpace ? 0 : builder.horizontalHeight
        );
        // Adds the edge and grid spacing on top of the divider insets.
        applyOffsets(outRect, spanCount, childPosition);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Vertical bars are drawn after horizontal ones, so they paint over the crossings.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The index from getChildAt is not the adapter position, so the layout position is
            // used to find the header.
            if (builder.skipFirst && parent.getChildLayoutPosition(parent.getChildAt(i)) == 0) {
                continue;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending right by verticalWidth fills the corner where this bar meets the vertical
            // bar of the next column.
            final int right = child.getRight() + params.rightMargin + builder.verticalWidth;
            // The bar starts at the child's bottom edge plus its margin, inside the gap that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + builder.horizontalHeight;
            c.drawRect(left, top, right, bottom, horizontalPaint);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (builder.skipFirst && parent.getChildLayoutPosition(parent.getChildAt(i)) == 0) {
                continue;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical bar starts just past the child's right edge and spans the child's
            // height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + builder.verticalWidth;
            c.drawRect(left, top, right, bottom, verticalPaint);
        }
    }

    private int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        // 1.如果当前有布局管理器，返回该布局管理器的列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The last row starts at the count minus the size of the last row. With 7 items in
            // 3 columns, that is position 6.
            if (pos >= childCount - ((childCount - 1) % spanCount + 1)) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Vertical staggered grids use the same last-row test as GridLayoutManager; horizontal
            // ones test whether pos ends a group of spanCount items.
            final int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //如果是最后一行，则不需要显示下边距
                if (pos >= childCount - ((childCount - 1) % spanCount + 1)) {
                    return true;
                }
            } else {
                //如果是最后一行，则不需要显示右边距
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        // With any other layout manager, no item is ever treated as being in the last row.
        return false;
    }

    private void applyOffsets(Rect rect, int columns, int childPosition) {
        // With both spacings at zero, the divider-based insets stay unchanged.
        if (builder.gridSpacing == 0 && builder.edgeSpacing == 0) {
            return;
        }
        // For example, with edge 20, grid 10 and 3 columns, columnSpacing is 10. Column 0 gains 20
        // on the left and loses 10 on the right, column 1 gains 10 on the left, and column 2 gains
        // 10 on the right.
        final int columnSpacing = (builder.gridSpacing + builder.edgeSpacing) / columns;
        final int column = childPosition % columns;

        rect.left += (builder.edgeSpacing - column * columnSpacing);
        rect.right += ((column + 1) * columnSpacing - builder.edgeSpacing);
    }

    /**
     * The decoration keeps the Builder by reference, so sizes and flags changed after build still
     * reach it, while colours are fixed once the paints are made in init.
     */
    public static class Builder {

        private Context context;
        int horizontalColor;
        int horizontalHeight;

        int verticalColor;
        int verticalWidth;
        boolean noBottomSpace = false;
        int edgeSpacing;
        int gridSpacing;
        boolean skipFirst = false;

        public Builder(Context context) {
            this.context = context;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }

        public Builder setColor(@ColorRes int colorResId) {
            // getColor resolves the resource right away, so the stored value is the colour itself.
            horizontalColor = context.getResources().getColor(colorResId);
            verticalColor = context.getResources().getColor(colorResId);
            return this;
        }

        public Builder setHorizontalColor(@ColorRes int colorResId) {
            horizontalColor = context.getResources().getColor(colorResId);
            return this;
        }

        public Builder setHorizontalHeight(int heightInPx) {
            horizontalHeight = heightInPx;
            return this;
        }

        public Builder setSkipFirst(boolean isSkip) {
            skipFirst = isSkip;
            return this;
        }

        /**
         * Both values feed applyOffsets; leaving both at 0 turns that step off.
         */
        public Builder setSpacing(int edgeSpace, int gridSpace) {
            this.edgeSpacing = edgeSpace;
            this.gridSpacing = gridSpace;
            return this;
        }

        /**
         * When true, the last row keeps its bottom gap, because getItemOffsets drops the gap only
         * while this flag is false.
         */
        public Builder setNoBottomSpace(boolean noBottomSpace) {
            this.noBottomSpace = noBottomSpace;
            return this;
        }

        /**
         * Sets both bar sizes, so the horizontal and vertical dividers match.
         */
        public Builder setDividerSize(int widthInPx) {
            horizontalHeight = widthInPx;
            verticalWidth = widthInPx;
            return this;
        }

        public Builder setVerticalColor(@ColorRes int colorResId) {
            verticalColor = context.getResources().getColor(colorResId);
            return this;
        }

        public Builder setVerticalWidth(int widthInPx) {
            verticalWidth = widthInPx;
            return this;
        }
    }
}
