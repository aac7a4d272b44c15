package se.braleria.weatherapp.util;

import com.google.gson.reflect.TypeToken;

/**
 * Type token used by the fromJson extension to pass the target type to Gson.
 */
public final class Extensions$fromJson$type$1 extends TypeToken<Object> {
}
