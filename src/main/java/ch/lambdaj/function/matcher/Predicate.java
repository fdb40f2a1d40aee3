package ch.lambdaj.function.matcher;

import org.hamcrest.Description;
import org.hamcrest.TypeSafeMatcher;

/**
 * A typesafe implementation of a {@link LambdaJMatcher} that can be used to return boolean values based on expressions.
 * Subclasses implement {@link #apply(Object)}, for example as an anonymous inner class:
 * <p/>
 * <code>
 * forEach(list).apply(new Predicate<Type>() {
 * public boolean apply(Type item) {
 * return true;
 * }
 * });
 * </code>
 */
public abstract class Predicate<T> extends LambdaJMatcher<T> {

    /**
     * One private TypeSafeMatcher handles the type and null checks for this predicate.
     */
    private final Predicate<T>.InnerMatcher innerMatcher = new InnerMatcher();

	/**
	 * Goes through TypeSafeMatcher, so a null item or one that is not a T returns false without
	 * reaching apply.
	 */
	public final boolean matches(Object item) {
        return innerMatcher.matches(item);
    }

    /**
     * Called only with a non-null item of type T.
     */
    public abstract boolean apply(T item);

    private class InnerMatcher extends TypeSafeMatcher<T> {

        @Override
        public boolean matchesSafely(T item) {
            return apply(item);
        }

        public void describeTo(Description description) {
        }

    }

}
