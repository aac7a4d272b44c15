package app.widget2

import android.graphics.Bitmap
import b3.f_2
import e3.d_2
import java.nio.ByteBuffer
import java.security.MessageDigest
import k3.g_2
import x3.l_2

class CustomCropTransformation(private val maxWidth: Int) : g_2() {

    override fun c(pool: d_2, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return Bitmap.createBitmap(
            toTransform,
            0,
            0,
            kotlin.math.min(maxWidth, toTransform.width),
            toTransform.height,
        )
    }

    override fun a(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        messageDigest.update(ByteBuffer.allocate(4).putInt(maxWidth).array())
    }

    override fun equals(other: Any?): Boolean = other is CustomCropTransformation &&
        other.maxWidth == maxWidth

    override fun hashCode(): Int = l_2.p(370045165, l_2.o(maxWidth))

    companion object {
        private val idBytes: ByteArray =
            "se.braleria.weatherapp.ui.widgets.view.util.CustomCropTransformation".toByteArray(f_2.a)
    }
}
