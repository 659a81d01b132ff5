/*
 * Declares no methods, so implementing it adds a type but no behaviour.
 */
package com.dranovik.app.Interfaces;

public interface ContentClickListener {
}
