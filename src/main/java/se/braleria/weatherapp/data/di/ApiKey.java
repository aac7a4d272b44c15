/*
 * String qualifiers naming three OkHttp clients, so bindings and injection sites can refer to the
 * same names.
 */
package se.braleria.weatherapp.data.di;

public final class ApiKey {
    public static final String KLART_OK_HTTP_CLIENT = "KlartOkHttpClient";
    public static final String MAP_BOX_OK_HTTP_CLIENT = "MapBoxOkHttpClient";
    public static final String NON_KLART_OK_HTTP_CLIENT = "NonKlartOkHttpClient";
    public static final ApiKey INSTANCE = new ApiKey();

    private ApiKey() {
    }
}
