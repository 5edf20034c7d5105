/** Stand-in for Firestore's @IgnoreExtraProperties annotation: marks a model whose stored fields it lacks are skipped. */
package com.google.firebase.firestore;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
public @interface IgnoreExtraProperties {}
