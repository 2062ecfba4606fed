// Plain stand-in for Bugly's upgrade service (its 1.3.5 classes fail the test JVM's verifier, and it needs a key this project lacks): no upgrade is ever offered.
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
