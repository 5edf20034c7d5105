/** Stand-in for Firestore's @ServerTimestamp annotation: marks a date written as the time of the write when it is null. */
package com.google.firebase.firestore;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ServerTimestamp {}
