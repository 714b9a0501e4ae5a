package com.dramerex.data.search.response

import java.io.Serializable

/**
 * A suggestion shown while the query is edited on the search screen.
 */
class SearchEditResponse : Serializable
