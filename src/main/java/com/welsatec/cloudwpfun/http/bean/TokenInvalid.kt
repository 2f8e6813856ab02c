/*
 * Declares an empty class whose type alone is its whole content.
 */
package com.welsatec.cloudwpfun.http.bean

class TokenInvalid
