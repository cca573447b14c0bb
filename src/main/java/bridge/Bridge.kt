package bridge

class Error(val code: String, val message: String, val details: String?)

class Ref(val target: Long)

class Ref2(val identifier: Long)
