/*
 * Declares each Retrofit wrapper lazily; the default synchronized lazy constructs each instance at
 * most once.
 */
package com.mg.network

val apiRetrofit by lazy {
    ApiRetrofitInit()
}

val taobaoRetrofit by lazy {
    TaobaoRetrofitInit()
}

val tuiaRetrofit by lazy {
    TuiaRetrofitInit()
}

val promoteRetrofit by lazy {
    PromoteRetrofitInit()
}

val baiduRetrofit by lazy {
    BaiduRetrofitInit()
}
