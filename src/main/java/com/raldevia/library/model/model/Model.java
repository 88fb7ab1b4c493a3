/*
 * Empty abstract root of the model hierarchy, with no members.
 */
package com.raldevia.library.model.model;

public abstract class Model {
}
