package se.braleria.weatherapp.util;

import com.bumptech.glide.module.AppGlideModule;

// Application-wide Glide module.
public final class KlartGlideModule extends AppGlideModule {
}
