package app.golf;

import androidx.recyclerview.widget.RecyclerView;

public interface ListItem {

    int getLayoutType();

    void bindViewHolder(RecyclerView.f0_2 viewHolder);

}
