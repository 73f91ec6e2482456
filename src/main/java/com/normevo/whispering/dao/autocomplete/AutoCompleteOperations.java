package com.normevo.whispering.dao.autocomplete;

/**
 * Auto-complete look-ups of the club server (handed out by Operations.getAutocompleteOperations).
 */
public interface AutoCompleteOperations {
}
