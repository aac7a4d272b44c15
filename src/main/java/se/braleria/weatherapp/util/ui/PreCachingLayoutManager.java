package se.braleria.weatherapp.util.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PreCachingLayoutManager extends LinearLayoutManager {

    private Integer extraSpace;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    /**
     * Overrides the protected {@link
     * LinearLayoutManager#calculateExtraLayoutSpace(RecyclerView.State, int[])} method, which calculates
     * how far it should lay out views that aren't showing on screen. When an extra space is set, it is used
     * as the extra layout space at the end.
     */
    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        Number number = this.extraSpace;
        if (number != null) {
            extraLayoutSpace[1] = number.intValue();
        }
    }

    public final void setExtraSpace(int extraSpace) {
        this.extraSpace = extraSpace;
    }
}
