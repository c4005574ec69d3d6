/*
 * Writes a springfox Json object into fastjson output as its raw text, so the JSON it already
 * holds is embedded as is rather than serialized again as a quoted string.
 */
package app.json;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonValueSerializer implements ObjectSerializer {

    /**
     * Keeps no state, so one shared instance can serve every call.
     */
    public static final JsonValueSerializer instance = new JsonValueSerializer();


    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {

        SerializeWriter out = serializer.getWriter();

        Json json = (Json) object;

        out.write(json.value());
    }

}
