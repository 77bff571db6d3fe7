-- Main database (Const DatabsesName index 0): the subscription row, read by position as
-- activation, Purchase_Date, Purchase_Time, KindOfAccount, Rooz, unixTimstamp, CurrentDate (Jalali yyyy/MM/dd), payCode.
CREATE TABLE Activation_tbl (
    activation TEXT,
    Purchase_Date TEXT,
    Purchase_Time TEXT,
    KindOfAccount TEXT,
    Rooz TEXT,
    unixTimstamp TEXT,
    CurrentDate TEXT,
    payCode TEXT
);
-- Not subscribed.
INSERT INTO Activation_tbl VALUES ('false', '', '', '', '', '', '1400/01/01', '');
