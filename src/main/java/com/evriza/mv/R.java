package com.evriza.mv;

public final class R {
}
