// Host stand-in (Forge 1.20.1): a lazy, invalidatable optional.
package net.minecraftforge.common.util;

import java.util.*;
import java.util.function.*;

public class LazyOptional<T> {
    private Supplier<T> supplier;
    private T value;
    private boolean valid;
    private final List<Consumer<LazyOptional<T>>> listeners = new ArrayList<>();

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
        this.valid = supplier != null;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return new LazyOptional<>(null);
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T resolve() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }

    public boolean isPresent() {
        return valid;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (valid) consumer.accept(resolve());
    }

    public T orElseGet(Supplier<? extends T> other) {
        return valid ? resolve() : other.get();
    }

    public T orElse(T other) {
        return valid ? resolve() : other;
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (!valid) throw exceptionSupplier.get();
        return resolve();
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return valid ? of(() -> mapper.apply(resolve())) : empty();
    }

    /**
     * Forge calls a listener at once if the optional is already invalid; this stub only stores it,
     * so it then never runs.
     */
    public void addListener(Consumer<LazyOptional<T>> listener) {
        listeners.add(listener);
    }

    public void invalidate() {
        if (!valid) return;
        valid = false;
        listeners.forEach(l -> l.accept(this));
    }
}
