/** Stand-in for Firestore's @Exclude annotation: marks a property that is neither written nor read. */
package com.google.firebase.firestore;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {}
