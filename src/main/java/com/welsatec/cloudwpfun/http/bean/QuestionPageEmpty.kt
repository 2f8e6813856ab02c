package com.welsatec.cloudwpfun.http.bean

/**
 * 问题分页为空
 */
class QuestionPageEmpty {
}
