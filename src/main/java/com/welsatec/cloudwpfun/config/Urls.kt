package com.welsatec.cloudwpfun.config

//隐私政策
const val PRIVACY_NOTICE = "http://static-test.example/statics/cloudwpfun/privacyExplain.html"
//个人信息收集清单
const val COLLECT_INFO ="http://static-test.example/statics/cloudwpfun/personalInformationCollected.html"
//第三方SDK信息共享清单
const val THIRD_SDK_NOTICE = "http://static-test.example/statics/cloudwpfun/qybz_third_sdk.html"
//用户须知
const val USER_NOTICE = "http://static-test.example/statics/cloudwpfun/memberNotice.html"
//会员服务协议
const val MEMBER_SERVICE_NOTICE = "http://static.example/statics/vip/VipServiceAgreement.html"
//用户内容上传服务协议
const val UPLOAD_SERVICE_NOTICE = "http://static.example/statics/cloudwpfun/useruploadprotocol.html"
