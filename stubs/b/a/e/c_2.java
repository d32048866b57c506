// Stand-in for RxHttp's rxhttp.wrapper.parse.SimpleParser, under the name the code calls it (b.a.e.c_2):
// an anonymous subclass captures the wanted type (e.g. new c_2<ResponseT<IPLocation>>() {}) and the
// parser turns a whole JSON response body into that type with Gson.
package b.a.e;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class c_2<T> {

    private static final Gson GSON = new Gson();

    protected final Type mType;

    protected c_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("SimpleParser needs a type argument");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    protected c_2(Type type) {
        mType = type;
    }

    @SuppressWarnings("unchecked")
    public T onParse(String body) {
        if (mType == String.class) {
            return (T) body;
        }
        T result = GSON.fromJson(body, mType);
        if (result == null) {
            throw new com.google.gson.JsonParseException("empty response body");
        }
        return result;
    }
}
