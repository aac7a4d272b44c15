/*
 * A list row that names its layout resource and binds itself to a RecyclerView holder.
 */
package app.golf;

import androidx.recyclerview.widget.RecyclerView;

public interface ListItem {

    int getLayoutRes();

    void bind(RecyclerView.ViewHolder holder);

}
