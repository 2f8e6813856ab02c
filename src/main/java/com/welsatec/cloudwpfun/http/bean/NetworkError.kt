/*
 * Declares an empty class with no constructor parameters, fields or methods.
 */
package com.welsatec.cloudwpfun.http.bean

class NetworkError
