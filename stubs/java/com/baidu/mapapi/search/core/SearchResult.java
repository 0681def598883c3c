package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's base of results: {@code error} tells whether it was found.
 */
public class SearchResult {

	public enum ERRORNO {
		/**
		 * The SDK's enum has many more codes; this stub has only these two.
		 */
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
