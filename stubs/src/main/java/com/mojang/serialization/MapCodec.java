// Stand-in for Mojang's MapCodec.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Works on a plain mutable map, not DynamicOps and DataResult as the real one does.
 */
public interface MapCodec<A> {
    void encode(A value, Map<String, Object> map);

    A decode(Map<String, Object> map);

    static <A> MapCodec<A> of(BiConsumer<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        return new MapCodec<>() {
            public void encode(A value, Map<String, Object> map) { encoder.accept(value, map); }
            public A decode(Map<String, Object> map) { return decoder.apply(map); }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
