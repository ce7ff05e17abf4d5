package com.avos.avoscloud;

import com.avos.avoscloud.ops.AVOp;
import com.avos.avoscloud.ops.a;

import java.util.HashSet;
import java.util.Set;

class z extends AVObject.b {
    final AVObject c;
    final String a;
    final String b;

    z(AVObject owner, String opName, String value) {
        // AVObject.b is an inner class, so it must be constructed against an enclosing AVObject;
        // owner fills that role.
        owner.super();
        this.c = owner;
        this.a = opName;
        this.b = value;
    }

    @Override
    public Object b() {
        return c();
    }

    /**
     * Always returns a new, empty set.
     */
    public Set<AVObject> c() {
        Set<AVObject> tasks = new HashSet<>();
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
