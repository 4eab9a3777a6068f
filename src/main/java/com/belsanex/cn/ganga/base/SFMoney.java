package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

/**
 * An amount of money, held in RMB fen.
 */
public final class SFMoney {
  private final BigDecimal fen;

  private SFMoney(BigDecimal fen) {
    this.fen = fen;
  }

  public static SFMoney createFromRMBFen(BigDecimal fen) {
    return new SFMoney(fen);
  }

  public SFMoney multiply(BigDecimal count) {
    // Returns a new amount and leaves this one unchanged. For example, 150 fen times 3 gives 450.
    return new SFMoney(fen.multiply(count));
  }

  public BigDecimal valueOfRMBFen() {
    return fen;
  }
}
