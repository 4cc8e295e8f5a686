// Stand-in for Mojang's codec library: values to plain maps, lists, strings and numbers, and back.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

/**
 * Encodes to plain Java objects and decodes by casting, so bad data throws, where the real Codec
 * uses DynamicOps and returns a DataResult.
 */
public interface Codec<A> {
    Codec<String> STRING = of(s -> s, o -> (String) o);
    Codec<Double> DOUBLE = of(d -> d, o -> ((Number) o).doubleValue());

    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object data) { return decoder.apply(data); }
        };
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(b -> encode(from.apply(b)), o -> to.apply(decode(o)));
    }

    default Codec<List<A>> listOf() {
        return of(l -> l.stream().map(this::encode).toList(), o -> ((List<?>) o).stream().map(this::decode).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((a, map) -> map.put(name, encode(a)), map -> {
            if (!map.containsKey(name)) throw new IllegalArgumentException("No key " + name);
            return decode(map.get(name));
        });
    }

    static Map<String, Object> asMap(Object data) {
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) data;
        return map;
    }
}
