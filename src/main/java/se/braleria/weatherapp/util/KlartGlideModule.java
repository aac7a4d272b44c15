package se.braleria.weatherapp.util;

import r3.a_2;

// Application-wide Glide module.
public final class KlartGlideModule extends a_2 {
}
