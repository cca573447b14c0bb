package N1

import packet.Packet

interface F_2 {
    fun b(packet: Packet)
}

// 只读列表
class a0_2(items: List<Any>) : List<Any> by items

// 列表构建器：i() 新建，b() 添加，f() 生成 a0_2
class I_2 private constructor() {
    private val items = ArrayList<Any>()

    fun b(item: Any): I_2 {
        items.add(item)
        return this
    }

    fun f(): a0_2 = a0_2(items.toList())

    companion object {
        fun i(): I_2 = I_2()
    }
}
