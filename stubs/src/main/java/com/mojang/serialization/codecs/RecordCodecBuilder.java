// Stand-in for Mojang's RecordCodecBuilder, for records of one field.
package com.mojang.serialization.codecs;

import java.util.function.Function;
import com.mojang.serialization.MapCodec;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Takes one field only, where the real group has overloads for many fields.
         */
        public <F> P1<O, F> group(RecordCodecBuilder<O, F> f) { return new P1<>(f); }
    }

    public record P1<O, F>(RecordCodecBuilder<O, F> f) {
        public MapCodec<O> apply(Instance<O> instance, Function<F, O> constructor) {
            return MapCodec.of((o, map) -> f.field.encode(f.getter.apply(o), map),
                    map -> constructor.apply(f.field.decode(map)));
        }
    }
}
