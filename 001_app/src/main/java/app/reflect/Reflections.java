/*
 * Picks a Kotlin ReflectionFactory once, at class load. It uses the full reflection implementation
 * when that can be loaded and instantiated by name, and the basic ReflectionFactory otherwise.
 */
package app.reflect;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public final class Reflections {
    public static final ReflectionFactory factory;
    public static final KClass[] emptyArray;

    static {
        ReflectionFactory impl = null;
        try {
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) { } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) { } catch (IllegalAccessException e) { }
        // Any of the four caught failures leaves impl null and selects the fallback.
        if (impl == null) {
            impl = new ReflectionFactory();
        }
        factory = impl;
        emptyArray = new KClass[0];
    }

    public static ClassReference getOrCreateKotlinClass(Class jClass) {
        // Creates a new ClassReference on each call; nothing is cached.
        return new ClassReference(jClass);
    }
}
