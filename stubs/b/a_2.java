// Stand-in for RxHttp's static send helper (rxhttp.HttpSender), under the name the code calls it (b.a_2):
// a GET of a full URL whose body a SimpleParser (b.a.e.c_2) turns into the result.
package b;

import b.a.d.r;
import b.a.e.c_2;

import io.reactivex.Observable;

public class a_2 {

    private a_2() {
    }

    /** GET url on the IO scheduler; emits the parsed body. */
    public static <T> Observable<T> a(String url, c_2<T> parser) {
        return r.a(url).f().map(parser::onParse);
    }
}
