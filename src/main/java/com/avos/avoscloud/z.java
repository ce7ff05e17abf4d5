package com.avos.avoscloud;

import com.avos.avoscloud.ops.AVOp;
import com.avos.avoscloud.ops.a;

import java.util.HashSet;
import java.util.Set;

class z extends t.b {
    final t c;
    final String a;
    final String b;

    z(t owner, String opName, String value) {
        owner.super();
        this.c = owner;
        this.a = opName;
        this.b = value;
    }

    @Override
    public Object b() {
        return c();
    }

    public Set<t> c() {
        Set<t> tasks = new HashSet<>();
        return tasks;
    }

    @Override
    public AVOp a() {
        return new a(this.a);
    }

    @Override
    public void a(n request) {

        request.d = true;
        request.e_2 = this.b;
    }
}
