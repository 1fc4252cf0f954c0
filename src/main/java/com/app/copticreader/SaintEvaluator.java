/*
 * Tells whether a saint, feast or commemoration falls on a working Coptic date. That date starts
 * as the one passed in; modifyDate moves it relative to the original and restoreDate moves it
 * back, and every predicate reads whichever date is current. isSeason turns a season id into a yes
 * or no using the Saints registry, a Reflector built over this evaluator and the user's display
 * options. The remaining predicates are fixed rules: a day of any month, a month and day in any
 * year, or a full date taken from Occasions.
 */
package com.app.copticreader;

public class SaintEvaluator 
{
   /**
    * Date the predicates test. It is reassigned, never changed in place, by modifyDate and
    * restoreDate.
    */
   CrDateTime m_oCopticDate;
   /**
    * Date given at construction. modifyDate always offsets from it, so calls don't add up:
    * modifyDate(1) then modifyDate(2) leaves the working date two days after the original, not
    * three.
    */
   CrDateTime m_oOriginalCopticDate;
   Occasions m_oOccasions;
   /**
    * Built over this evaluator so that isFeast can pass a season name to it and get a boolean
    * answer about the current date.
    */
   Reflector m_oReflector = new Reflector(this);
   
   public SaintEvaluator(CrDateTime oCopticDate, Occasions oOccasions)
   {
      m_oCopticDate = oCopticDate;
      m_oOccasions = oOccasions;
      m_oOriginalCopticDate = oCopticDate;
   } 

   /**
    * The offset counts from the original date, not the current one. Call restoreDate to return to
    * the original.
    */
   public void modifyDate(int nDays)
   {
      m_oCopticDate = m_oOriginalCopticDate.addDays(nDays);
   }

   public void restoreDate()
   {
      m_oCopticDate = m_oOriginalCopticDate;
   }

   public CrDateTime getDate()
   {
      return m_oCopticDate;
   }

   /**
    * Checks run in a fixed order. An unknown id throws. A Psali saint is then rejected before any
    * feast test. A feast on the current date wins over the user's option, and only otherwise does
    * the display option decide. Both registry lookups return their results through StringBuilder
    * arguments.
    */
   public boolean isSeason(String strId)
   {
      StringBuilder strbSeason = new StringBuilder();
      // isSupported both validates strId and fills strbSeason with the season name that isFeast
      // later passes on. An unsupported id never reaches the later steps.
      if (!Globals.Instance().getSaints().isSupported(strId, strbSeason))
      {
         throw new CrException("Unrecognized saint season, '" + strId + "'");
      }
      
      StringBuilder strbSaintId = new StringBuilder();
      // Fills strbSaintId with the saint id linked to this season. Its modifier prefix is read
      // next.
      Globals.Instance().getSaints().getSaintFromSeason(strId, strbSaintId);
      Saints.Modifier enumSaintIdPrefix = Saints.convertModifierIdToEnum(strbSaintId.toString());
      
      // Runs before the feast test, so a Psali season returns false even on a date where its feast
      // matches.
      if (enumSaintIdPrefix == Saints.Modifier.Psali)
      {
         return false;
      }
      
      // The name checked here is the season string from isSupported, not strId itself.
      if (isFeast(strbSeason.toString()))
      {
         return true;
      }

      // Reached only when the season is not a feast on the current date. The answer then depends
      // only on the user's commemoration setting for strId and not on the date.
      return shouldDisplaySeason(strId);
   }

   private boolean shouldDisplaySeason(String strId)
   {
      return Globals.Instance().getUserOptions().isDisplayCommemoration(strId);
   }

   /**
    * Compares the whole date through isEqual. It is used with Occasions fields, so a match needs
    * the same full date, not just the same month and day.
    */
   private boolean isDate(CrDateTime crDate)
   {
      return (m_oCopticDate.isEqual(crDate));
   }

   // Compares against a Coptic month (1-13) and day of month.
   private boolean isDate(int month, int day)
   {
      // The year is ignored, so isDate(4, 4) matches the fourth day of month 4 every year. Month
      // 13 is valid here, as isStParsoumaTheNaked shows.
      return ((m_oCopticDate.getMonthOfYear() == month) && (m_oCopticDate.getDayOfMonth() == day));
   }

   private boolean isFeast(String strSeason)
   {
      return m_oReflector.is(strSeason); 
   }

   // True on the 21st of any month.
   public boolean isStMary()
   {
      // Only the day is tested, so this matches once in every month whose length reaches 21.
      return (m_oCopticDate.getDayOfMonth() == 21);      
   }
   
   // Major Virgin Mary Feasts.
   public boolean isStMaryFeast()
   {
      // Any one listed date is enough, and evaluation stops at the first match. The Assumption is
      // tested through isAssumptionStMary, so changing that method changes this result too.
      return (isDate(m_oOccasions.MESORE_7) ||
              isDate(m_oOccasions.PASHONS_1)  ||
              isDate(m_oOccasions.KOIAHK_3)   ||
              isDate(m_oOccasions.TOBE_21)    ||
              isAssumptionStMary() ||             // assumption of St. Mary
              isDate(m_oOccasions.PAONE_21)   ||
              isDate(m_oOccasions.PAREMHOTEP_24));
   }
   
   public boolean isAssumptionStMary()
   {
      // Public on its own so callers can tell the Assumption apart from the other St. Mary feasts,
      // which it also belongs to.
      return (isDate(m_oOccasions.MESORE_16));
   }

   // Apostles and Saints
   public boolean isAnyApostle()            { return false; }
   public boolean isThreeHolyYouth()        { return false; }   
   public boolean isStPaulTheApostle()      { return false; }
   /**
    * Month 4, day 4 also satisfies isStJohnOfHeraclia and isStPishoyAndStPaulOfTammah. These
    * predicates are independent, so several can be true on the same date.
    */
   public boolean isStAndrewTheApostle()    { return isDate(4, 4); }
   public boolean isStSimonTheTanner()      { return false; }
   public boolean isStJohnOfHeraclia()      { return isDate(4, 4); }
   /**
    * Month 4, day 8 is shared with isStBarbara, isStJuliana and isStSamuelTheConfessor, so all
    * four report true on that day.
    */
   public boolean isStIsiAndStThecla()      { return isDate(4, 8); }
   public boolean isStBisada()              { return isDate(4, 27); }
   public boolean isStDioscorusAndStEsklabius() { return isDate(5, 1);    }
   public boolean isStPhilotheus()                  { return isDate(5, 16);    }
   public boolean isStAbeFam()                      { return isDate(5, 27);   }
   public boolean isStVeronica()                    { return false; }  
   public boolean isStClaudius()                    { return isDate(10, 11);   }
   public boolean isStMarkAbbaAnthony()             { return isDate(11, 8);   }
   public boolean isStApoli()                       { return isDate(12, 1);   }
   public boolean isStPisura()                       { return isDate(1, 9);    }
   public boolean isStCastor()                       { return isDate(1, 17);    }
   public boolean isStApatirAndStIrini()             { return isDate(1, 28);    }
   /**
    * True on either date: month 2 day 25, or month 6 day 5. Month 6 day 5 also matches
    * isFortyNineMartyrs.
    */
   public boolean isStApolloAndStApip()              { return isDate(2, 25) || 
                                                              isDate(6, 5);     }         
   public boolean isStPistavros()                    { return isDate(4, 3);      }
   /**
    * Like isStMary, only the day of month is checked, so this is true on the 12th of every month.
    */
   public boolean isArchangelMichael()               { return (m_oCopticDate.getDayOfMonth() == 12);      }
   /**
    * Mixes Occasions dates, which need an exact full-date match, with fixed month-and-day pairs
    * that repeat every year.
    */
   public boolean isArchangelGabriel()               { return isDate(m_oOccasions.KOIAHK_22) || isDate(7, 30) || isDate(m_oOccasions.PAONE_26) || isDate(10, 13) || isDate(3, 13);      }
   public boolean isArchangelRaphael()               { return isDate(m_oOccasions.NESI_3) || isDate(4, 13);      }
   public boolean isArchangelSuriel()                { return isDate(m_oOccasions.TOBE_27);      }
   public boolean isFourIncorporealCreatures()       { return isDate(m_oOccasions.HATHOR_8);      }
   public boolean isTwentyFourPriests()              { return isDate(m_oOccasions.HATHOR_24);      }
   public boolean isStJosephTheCarpenter()           { return isDate(11, 26);      }
   /**
    * Month 6 day 30 here is the same date as isPopeKyrillos.
    */
   public boolean isStJohnTheBaptist()               { return isDate(m_oOccasions.THOOUT_2) || isDate(1, 26) || isDate(6, 30) || isDate(m_oOccasions.PAONE_2) || isDate(m_oOccasions.PAONE_30);    }      
   public boolean isChildrenOfBethlehem()            { return isDate(5, 3);      }     
   public boolean isStJohnTheEvangelist()            { return isDate(5, 4) || isDate(9, 16);                           }     
   public boolean isStLukeTheEvangelist()            { return isDate(2, 22);      }     
   /**
    * Both dates come from Occasions, so each needs an exact full-date match.
    */
   public boolean isStStephen()                      { return isDate(m_oOccasions.TOBE_1) || isDate(m_oOccasions.THOOUT_15); }     
   /**
    * Month 10 day 15 also matches isStMena. Month 10 day 19 also matches isStGeorgeTheZahimian.
    */
   public boolean isStMark()                         { return isDate(m_oOccasions.PAOPE_30) || isDate(m_oOccasions.PARMOUTE_30) || isDate(10, 15) || isDate(10, 17) || isDate(10, 18) || isDate(10, 19); }     
   public boolean isStGeorge()                       { return isDate(3, 7) || isDate(8, 23) || isDate(10, 3) || 
                                                              isDate(11, 16);     }
   public boolean isStPhilopaterMercurius()                       { return isDate(3, 25) || isDate(11, 25) || isDate(10, 9);    }
   public boolean isStMena()                         { return isDate(3, 15) || isDate(10, 15) || isDate(11, 1);     }
   public boolean isStApakirAndStJohn()              { return isDate(6, 6) || isDate(11, 4); }              
   public boolean isStApakirJohnPtolemyPhilip()      { return isDate(10, 14);  }              
   public boolean isStSergiusAndStBacchus()          { return isDate(2, 4) || isDate(2, 10) || isDate(3, 19);  }  
   public boolean isStCosmas()                       { return isDate(3, 22) || isDate(3, 30) || isDate(10, 22);  }  
   /**
    * Relies only on the APOSTLES_FEAST date held by Occasions. No fixed month and day is used.
    */
   public boolean isStPeterAndStPaul()               { return isDate(m_oOccasions.APOSTLES_FEAST);  }
   public boolean isStTheodoreShotep()               { return isDate(11, 20) || isDate(3, 5) || isDate(3, 20);  }  
   /**
    * Month 3 day 20 also matches isStTheodoreShotep, so both are true on that day.
    */
   public boolean isStTheodoreAnatolius()            { return isDate(5, 12) || isDate(3, 20);  }  
   public boolean isHolyCross()                      { return false;  }
   public boolean isStGeorgeTheZahimian()            { return isDate(10, 19);  }  
   public boolean isStJuliusOfEkbehs()               { return isDate(1, 22) || isDate(2, 25);  }  
   public boolean isStPeterSealOfTheMartyrs()                  { return isDate(3, 29) || isDate(6, 1);  }  
   public boolean isStApanoub()                       { return isDate(11, 24);  }                   
   public boolean isStVictor()                       { return isDate(8, 27) || isDate(10, 5) || isDate(3, 27);  }        
   public boolean isStEskhyron()                     { return isDate(10, 7);  }  
   public boolean isStMaurice()                      { return isDate(1, 25);  }  
   public boolean isStCyprianAndStJustina()          { return isDate(1, 21);  }  
   public boolean isStDemiana()                      { return isDate(5, 13) || isDate(9, 12);  }  
   public boolean isStDolagy()                       { return isDate(9, 6);  }  
   public boolean isStBarbara()                      { return isDate(4, 8) || isDate(12, 8);  }  
   public boolean isStJuliana()                      { return isDate(4, 8);  }  
   public boolean isStMarina()                       { return isDate(3, 23) || isDate(11, 23);  }  
   public boolean isStRebecca()                      { return isDate(1, 7);  }  
   public boolean isStCatherine()                    { return isDate(3, 29);  }  
   public boolean isStMoses()                        { return isDate(10, 24);  }             

   // Hermits and Monks
   public boolean isStSarapamon()                    { return isDate(3, 28) || isDate(10, 28);  }  
   public boolean isStPachomAndStTheodore()                    { return isDate(9, 2) || isDate(9, 14);  }  
   public boolean isStPaulTheHermit()                { return isDate(6, 2);  }
   public boolean isStAnthony()                { return isDate(5, 22) || isDate(12, 4);  }
   public boolean isStThomasTheHermit()        { return isDate(9, 27);    }   
   /**
    * Month 7 day 13 is shared with isStMacariusOfAlexandria.
    */
   public boolean isStMacariusTheGreat()                   { return isDate(7, 13) || isDate(7, 27) || isDate(5, 8) || isDate(12, 19);  }  
   /**
    * Month 9 day 6 is also the date of isStDolagy.
    */
   public boolean isStMacariusOfAlexandria()          { return isDate(9, 6) || isDate(7, 13);  }  
   public boolean isStMacariusOfEdkow()         { return isDate(2, 27);  }  
   public boolean isStShenuteTheArchimandrite() { return isDate(4, 1) || isDate(11, 7);  }  
   public boolean isStBesa()                          { return isDate(12, 6);  }
   public boolean isStJohnTheShort()                   { return isDate(2, 20) || isDate(12, 29);  }
   /**
    * Month 11 day 8 is shared with isStMarkAbbaAnthony and isStKaras.
    */
   public boolean isStPishoyAndStPaulOfTammah()                  { return isDate(2, 7) || isDate(11, 8) || isDate(4, 4);  }
   public boolean isStArsenius()                  { return isDate(9, 13);  }
   public boolean isStMaximusAndStDometius()                   { return isDate(5, 14) || isDate(5, 17);  }  
   public boolean isStSamuelTheConfessor()                    { return isDate(4, 8);  }  
   public boolean isStNopher()                  { return isDate(10, 16) || isDate(3, 16);  }
   public boolean isFortyNineMartyrs()                   { return isDate(5, 26) || isDate(6, 5);  }                     
   public boolean isStJohnKame()               { return isDate(4, 25) || isDate(3, 21);  }

   // Patriarchs
   public boolean isKingDavid()                      { return false; }
   public boolean isAbrahamIsaacJacob()              { return isDate(12, 28);  }  
   public boolean isStRoweis()                         { return isDate(2, 21);  }
   public boolean isStBashouna()                             { return isDate(9, 24);  }
   public boolean isStKaras()                             { return isDate(11, 8);  }
   /**
    * The only predicate that uses month 13. It matches day 5 of that month in any year.
    */
   public boolean isStParsoumaTheNaked()                  { return isDate(13, 5);  }
   public boolean isPatriarch()                      { return false; }
   public boolean isStAthanasius()                   { return isDate(1, 30) || isDate(9, 7);  }  
   public boolean isStGregoryTheTheologian()                   { return isDate(1, 24);  }  
   public boolean isStSeverus()                   { return isDate(2, 2) || isDate(4, 10) || isDate(6, 14);  }  
   public boolean isStMisael()                   { return isDate(4, 13);  }  
   public boolean isStCyrilOfAlexandria()        { return isDate(11, 3);  }  
   public boolean isStTaklaHaymanout()           { return isDate(12, 24);  }  
   /**
    * Three fixed dates; a match on any one of them returns true.
    */
   public boolean isKingConstantineAndQueenHelen()              { return isDate(7, 28) || isDate(9, 9) || isDate(12, 12);  }  
   /**
    * Month 10 day 3 also matches isStGeorge.
    */
   public boolean isStAbraam()              { return isDate(10, 3);  }  
      
   // Contemporary Saints   
   public boolean isFrAbdelmessihElManahri()               { return isDate(8, 6);  }  
   public boolean isPopeKyrillos()               { return isDate(6, 30);  }  
   public boolean isStHabibGirgis()               { return isDate(12, 15);  }   

   // Women   
   public boolean isStMaryMagdalene()            { return isDate(11, 28);  }  
   public boolean isStVerena()                   { return isDate(1, 4);  }  
   public boolean isStMonicaAndStAugustine()                   { return isDate(12, 22);  }
   public boolean isStMaryOfEgypt()                   { return isDate(8, 6);  }  

   // Martyrs
   public boolean isAllMartyrs()                     { return false; }
   public boolean isMartyrsOfFayoum()                { return false; }
   /**
    * A single fixed date, month 4 day 29, which matches in every year.
    */
   public boolean isMartyrsOfAkmim()                { return isDate(4, 29);  }
   
   // Saints
   public boolean isAllSaints()                      { return false; }
}
