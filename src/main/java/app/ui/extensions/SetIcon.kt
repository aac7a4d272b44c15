package app.ui.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows an icon given as a drawable resource id or an image URL. */
fun ImageView.setIcon(icon: Any) {
    Glide.with(this).load(icon).into(this)
}
