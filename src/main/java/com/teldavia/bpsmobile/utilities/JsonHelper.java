/*
 * Wraps Gson to turn objects into JSON and back, creating a new Gson with default settings on
 * every call. These two methods do not apply CustomExclusionStrategy; it decides which classes and
 * which annotated fields a Gson built with it leaves out.
 */
package com.teldavia.bpsmobile.utilities;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class JsonHelper {


	public static synchronized String serialize(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}

	/**
	 * Gson returns null for a null or empty response, so callers must handle null.
	 */
	public static synchronized <T> T deSerialize(Class<T> type, String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, type);

	}

	public static class CustomExclusionStrategy implements ExclusionStrategy {

		private List<Class<?>> typesToSkip;
		private List<Class<? extends Annotation>> annotsToSkip;

		public CustomExclusionStrategy(Class<?> typeToSkip,
									   Class<? extends Annotation> annotToSkip) {
			if (typeToSkip != null) {
				this.typesToSkip = new ArrayList<Class<?>>();
				this.typesToSkip.add(typeToSkip);
			}
			if (annotToSkip != null) {
				this.annotsToSkip = new ArrayList<Class<? extends Annotation>>();
				this.annotsToSkip.add(annotToSkip);
			}
		}

		/**
		 * Keeps the given lists themselves, so later changes to them change what is skipped. A
		 * null for either list turns that check off.
		 */
		public CustomExclusionStrategy(List<Class<?>> listOfTypesToSkip,
									   List<Class<? extends Annotation>> listOfAnnotsToSkip) {
			this.typesToSkip = listOfTypesToSkip;
			this.annotsToSkip = listOfAnnotsToSkip;
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			// Matches exact classes by equality, so subclasses of a listed type are still
			// serialized.
			return (typesToSkip != null && typesToSkip.contains(clazz));
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			if (annotsToSkip != null) {
				for (Class<? extends Annotation> a : annotsToSkip) {
					if (f.getAnnotation(a) != null) {
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		}
	}
}
