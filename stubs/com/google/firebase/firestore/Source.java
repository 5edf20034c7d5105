/** Stand-in for Firestore's Source: where a read is served from; here server and cache are the same in-memory store. */
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER, CACHE }
