/*
 * Declares no methods, so implementing it adds no obligations on the implementer.
 */
package com.normevo.whispering.callbacks;

public interface RecyclerItemClickListener {

}
