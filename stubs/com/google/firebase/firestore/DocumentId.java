/** Stand-in for Firestore's @DocumentId annotation: marks the id of the document a model is read from, set on read and never written. */
package com.google.firebase.firestore;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface DocumentId {}
