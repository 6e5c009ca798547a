// Alias: OkHttp's OkHttpClient under the shrunk build's name y7.y_2.
package y7;

import okhttp3.OkHttpClient;

public class y_2 extends OkHttpClient {
}
