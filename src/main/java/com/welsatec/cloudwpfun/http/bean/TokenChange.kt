/*
 * Declares an empty class that has no fields, constructor parameters or methods.
 */
package com.welsatec.cloudwpfun.http.bean

class TokenChange
