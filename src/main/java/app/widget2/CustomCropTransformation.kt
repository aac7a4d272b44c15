/*
 * Glide bitmap transformation that keeps the left part of a bitmap, cropping its width to at most
 * maxWidth while keeping its full height. Its cache key, equality and hash all depend on maxWidth.
 */
package app.widget2

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

class CustomCropTransformation(private val maxWidth: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The requested outWidth and outHeight are ignored, and the crop starts at the top-left
        // corner.
        return Bitmap.createBitmap(
            toTransform,
            0,
            0,
            kotlin.math.min(maxWidth, toTransform.width),
            toTransform.height,
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        // Appending maxWidth as four bytes keeps cache entries distinct for different widths.
        messageDigest.update(ByteBuffer.allocate(4).putInt(maxWidth).array())
    }

    override fun equals(other: Any?): Boolean = other is CustomCropTransformation &&
        other.maxWidth == maxWidth

    override fun hashCode(): Int = Util.hashCode(370045165, Util.hashCode(maxWidth))

    companion object {
        private val idBytes: ByteArray =
            "se.braleria.weatherapp.ui.widgets.view.util.CustomCropTransformation".toByteArray(Key.CHARSET)
    }
}
